/*
 * Shows one museum tab's watermarks in a grid, each drawn by a WaterDisplayView. A tap goes to
 * onChoose, which subclasses may override to do extra work first. choose posts a WaterMarkEvent
 * carrying the tab name and the watermark on the default EventBus. When goChoose was set, choose
 * then finishes the activity.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elriren.a1986.R;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.widget.water.WaterDisplayView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of one watermark museum tab. Choosing a watermark posts WaterMarkEvent with the tab's
 * name; when the museum was opened to choose one (isGoChose) it then closes.
 */
public class WaterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Activity activity;
    private final boolean goChoose;
    private final String tab;
    private List<WaterBean> data = new ArrayList<>();

    public WaterGridAdapter(Activity activity, boolean goChoose, String tab) {
        this.activity = activity;
        this.goChoose = goChoose;
        this.tab = tab;
    }

    public void setData(List<WaterBean> data) {
        // A null list becomes an empty one, so getItemCount and binding always have a list to
        // read.
        this.data = data == null ? new ArrayList<WaterBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_water_grid, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((WaterDisplayView) holder.itemView).setData(data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so the watermark matches the row even after
                // the list has shifted.
                onChoose(data.get(holder.getAdapterPosition()));
            }
        });
    }

    protected void onChoose(WaterBean water) {
        choose(water);
    }

    protected void choose(WaterBean water) {
        // The post comes before finish, so the choice goes out even when the screen then closes.
        EventBus.getDefault().post(new WaterMarkEvent(tab, water));
        if (goChoose) {
            activity.finish();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
