/*
 * Shows a bottom-anchored action sheet dialog that lists string actions plus a cancel row, and
 * reports the choice to a callback. showActionSheet packs the items and cancel label into the
 * fragment arguments, stores the listener in a field and shows the fragment. onCreateDialog builds
 * the full-width transparent window, and onActivityCreated reads the arguments before wiring up
 * the list and buttons. Tapping an item passes its position, tapping cancel passes -1, and both
 * dismiss the sheet while allowing state loss.
 */
package com.tencent.thinker.bizmodule.viola;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.bizmodule.viola.b.ViolaCallbacks;

import java.util.ArrayList;

public class ActionSheetDialogFragment extends BaseDialogFragment {
    private RecyclerView recyclerView;
    private TextView cancelView;
    private ActionSheetAdapter adapter;
    /**
     * Held only in this field, not in the arguments; showWithListener sets it just before the
     * dialog is shown.
     */
    public ViolaCallbacks.OnActionClickListener actionListener;

    private ArrayList<String> actionItems;
    private String cancelText;


    public static ActionSheetDialogFragment newInstance(Bundle args) {
        ActionSheetDialogFragment fragment = new ActionSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(Dialog dialog) {
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        cancelView = (TextView) dialog.findViewById(R.id.cancel_txt);
        // An empty or missing cancel text falls back to a built-in label.
        cancelView.setText(StringUtils2.isEmpty(cancelText) ? "取消" : cancelText);

        adapter = new ActionSheetAdapter(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Items are copied into the adapter; if the arguments held no list, setItems ignores the
        // null and the sheet has no rows.
        adapter.setItems(actionItems);
        adapter.itemClickListener = new ActionSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (actionListener != null) {
                    actionListener.onActionClicked(position);
                }
                dismissAllowingStateLoss();

            }
        };
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Item positions start at 0, so -1 tells the callback the sheet was cancelled
                    // rather than an item chosen.
                    actionListener.onActionClicked(-1);
                }
                dismissAllowingStateLoss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }


    public static void showActionSheet(Context context, ArrayList<String> items, String cancelText, ViolaCallbacks.OnActionClickListener listener) {
        // Any other context is ignored silently, because the fragment needs an Activity's fragment
        // manager.
        if (context instanceof Activity) {
            Bundle args = new Bundle();
            args.putSerializable("action_lists", items);
            args.putString("cancel_txt", cancelText);
            newInstance(args).showWithListener(((Activity) context).getFragmentManager(), "ActionSheetDialogFragment", listener);
        }
    }

    public void showWithListener(FragmentManager manager, String tag, ViolaCallbacks.OnActionClickListener listener) {
        actionListener = listener;
        showAllowingStateLoss(manager, tag);
    }

    @SuppressWarnings("unchecked")
    private void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        actionItems = (ArrayList<String>) args.getSerializable("action_lists");
        cancelText = args.getString("cancel_txt");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be read first because initViews uses cancelText and actionItems.
        readArguments(getArguments());
        initViews(getDialog());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        ReportDialog dialog = new ReportDialog(activity, R.style.custom_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.action_sheet_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Full width, content height, pinned to the bottom over a transparent background, so only
        // the inflated layout is visible at the bottom of the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

}
