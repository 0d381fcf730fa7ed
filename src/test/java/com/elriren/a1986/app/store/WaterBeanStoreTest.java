/*
 * Checks the watermark store in two ways: tab lookups with saving and clearing, and a placed
 * copy's round trip through an Android Parcel. The first test expects each catalogue tab to hold
 * beans and an unknown tab to give an empty list. It also expects saving the same bean twice to
 * leave a single entry under "我的". The second test changes the bean after copying it, to show that
 * the copy keeps its own text.
 */
package com.elriren.a1986.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterCopyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterBeanStoreTest {

    @Test
    public void tabsGiveTheCatalogueAndMyTabTheSavedOnes() {
        // Each catalogue tab must give at least one bean. The tab name is the assertion message,
        // so a failure names the tab.
        for (String tab : new String[]{"文字", "贴纸", "主题"}) {
            assertTrue(tab, !WaterBeanStore.getWatersByTab(tab).isEmpty());
        }
        assertEquals("0", WaterBeanStore.getWatersByTab("主题").get(0).getIsTheme());
        assertTrue(WaterBeanStore.getWatersByTab("没有").isEmpty());

        WaterBean bean = new WaterBean().copyFrom(WaterBeanStore.getWatersByTab("文字").get(0));
        bean.setText("第一");
        // The same bean is saved twice with changed text and position. The "我的" tab must then hold
        // one entry with the later text, not two entries.
        WaterBeanStore.save(bean);
        bean.setText("第二");
        bean.setLocationX(40);
        WaterBeanStore.save(bean);
        List<WaterBean> mine = WaterBeanStore.getWatersByTab("我的");
        assertEquals(1, mine.size());
        assertEquals("第二", mine.get(0).getText());

        WaterBeanStore.saveSelectedWater(bean);
        assertEquals(1, WaterBeanStore.getSelectedWaters().size());
        // clear() is expected to drop only the selection. The saved "我的" entry must survive it.
        WaterBeanStore.clear();
        assertTrue(WaterBeanStore.getSelectedWaters().isEmpty());
        assertEquals(1, WaterBeanStore.getWatersByTab("我的").size());
    }

    @Test
    public void placedCopyComesBackWholeThroughAParcel() {
        WaterBean bean = new WaterBean().copyFrom(WaterBeanStore.getWatersByTab("文字").get(1));
        bean.setText("你好");
        bean.setLocationY(-12.5f);
        ArrayList<WaterCopyBean> copies = new ArrayList<>();
        copies.add(new WaterCopyBean().cotyData(bean));
        // The text is changed after the copy is made, so the restored "你好" shows that the copy did
        // not follow the bean.
        bean.setText("changed after the copy");

        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(copies);
        // The parcel is rewound to 0 before reading; otherwise createTypedArrayList would start
        // after the written data.
        parcel.setDataPosition(0);
        ArrayList<WaterCopyBean> back = parcel.createTypedArrayList(WaterCopyBean.CREATOR);
        WaterBean restored = new WaterBean().cotyData(back.get(0));

        assertEquals(bean.getId(), back.get(0).getId());
        assertEquals("你好", restored.getText());
        assertEquals(-12.5f, restored.getLocationY(), 0);
        // The vertical-text flag comes from the catalogue bean and is never changed here, so it
        // must come back as "0".
        assertEquals("0", restored.getIsVerticalText());
    }
}
