/*
 * Lists question texts, each with a checkbox, and lets any number of them be checked.
 * selectedFlags holds one Boolean per row: setItems resets it, and each checkbox's listener keeps
 * it in step. A tap anywhere on the row toggles its checkbox. getSelectedText joins the checked
 * texts into one string.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.PersonalQsBinding;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BindingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 问卷调查
 */
public class QsAdapter extends BindingListAdapter<String, PersonalQsBinding> {

    /**
     * Index-parallel to items; because rows are recycled, each row's checkbox state is restored
     * from here on every bind.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    public QsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItems(List<String> items) {
        super.setItems(items);
        selectedFlags.clear();
        for (int i = 0; i < items.size(); i++) {
            selectedFlags.add(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_personal_qs;
    }

    @Override
    protected void bindItem(final PersonalQsBinding binding, String itemData, final int position) {
        // The checkbox listener is replaced on rebind, then a recycled row's checked state is set
        // from this position's flag.
        binding.bugText.setText(items.get(position));

        // setChecked fires the checkbox listener below, so row taps and direct checkbox taps
        // update the flags the same way.
        binding.contentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.checkBox.isChecked()) {
                    binding.checkBox.setChecked(false);
                } else {
                    binding.checkBox.setChecked(true);
                }
            }
        });

        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedFlags.set(position, true);
                } else {
                    selectedFlags.set(position, false);
                }
            }
        });
        // Because this runs after the new listener is set, it writes this position's own flag back
        // unchanged rather than touching the flag of the row's previous position.
        binding.checkBox.setChecked(selectedFlags.get(position));
    }

    /**
     * Returns the list itself, so changes made through it affect what bindItem and getSelectedText
     * see.
     */
    public List<Boolean> getSelectedFlags() {
        return selectedFlags;
    }

    public String getSelectedText() {
        StringBuffer buffer = new StringBuffer();
        // Each checked item is followed by "---". For example, items a, b, c with flags true,
        // false, true give "a---c---", and no checked items give an empty string.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i)) {
                buffer.append(items.get(i) + "---");
            }
        }

        return buffer.toString();
    }

}
