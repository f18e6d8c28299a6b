/*
 * Shows a full-width list of text actions anchored to the bottom of the screen, with a cancel
 * button under it, and reports which one was tapped to a listener the caller supplies.
 * showActionSheet packs the labels and cancel text into an arguments Bundle, newInstance attaches
 * it, and showDialog stores the listener before showing. In onActivityCreated the arguments are
 * read first and the dialog's views are wired second, with the rows rendered by
 * ActionSheetItemAdapter. Tapping a row or cancel notifies the listener and then dismisses the
 * dialog.
 */
package com.tencent.reading.viola;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.api.listener.Callbacks;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;

import java.util.ArrayList;

/**
 * Desc: 自定义的actionSheet弹层
 */

public class ActionSheetDialogFragment extends BaseDialogFragment {

    /**
     * Holds the ArrayList<String> of action labels, stored as Serializable because the Bundle
     * keeps it that way.
     */
    public static final String KEY_ACTION_LISTS = "action_lists";
    public static final String KEY_CANCEL_TXT = "cancel_txt";

    private RecyclerView mRvOptions;
    private ActionSheetItemAdapter mAdapter;
    private ArrayList<String> mActionList;
    private String mCancelTxt;
    private TextView mCancelBtn;

    private static final String TAG = "ActionSheetDialogFragment";

    /**
     * Receives a row's index or -1 for cancel; it is kept in a field set by showDialog, not in the
     * arguments Bundle.
     */
    private Callbacks.ActionClickListener actionSheetItemClickCallback;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This theme and the window settings below make the sheet span the full width, size to its
        // content and sit at the bottom over a transparent background.
        Dialog dialog = new Dialog(getActivity(), MainBaseResources.StyleIds.Theme_FullWidth_NoTitleBar_Dialog);
        // A touch outside closes the dialog without passing through either click handler, so the
        // listener is not called.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(MainBaseResources.Layout2.layout_action_sheet_dialog);
        dialog.getWindow().setBackgroundDrawableResource(MainBaseResources.ColorResources.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * The listener must be stored before showing, because initView's handlers read this field;
     * showAllowingStateLoss lets the show go ahead even after the host's state has been saved.
     */
    public void showDialog(FragmentManager fragmentManager, String tag, Callbacks.ActionClickListener actionClickListener) {
        this.actionSheetItemClickCallback = actionClickListener;
        this.showAllowingStateLoss(fragmentManager, tag);
    }

    public static ActionSheetDialogFragment newInstance(Bundle bundle) {
        ActionSheetDialogFragment dialogFragment = new ActionSheetDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is read first because initView hands mActionList to the adapter and uses mCancelTxt
        // for the button label.
        intData(getArguments());
        initView(getDialog());
    }

    private void intData(Bundle arguments) {
        // With no arguments both fields stay null, so there are no rows and the cancel button
        // shows the default label.
        if (arguments == null) {
            return;
        }
        mActionList = (ArrayList<String>) arguments.getSerializable(KEY_ACTION_LISTS);
        mCancelTxt = arguments.getString(KEY_CANCEL_TXT);
    }

    private void initView(Dialog dialog) {
        // option view
        mRvOptions = dialog.findViewById(MainBaseResources.Id2.rv_options);
        // cancel text
        mCancelBtn = dialog.findViewById(MainBaseResources.Id2.tv_cancel);
        // Null or empty cancel text falls back to the built-in default label.
        mCancelBtn.setText(StringFormatUtils.isEmpty(mCancelTxt) ? "取消" : mCancelTxt);

        mAdapter = new ActionSheetItemAdapter(getActivity());
        mRvOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOptions.setAdapter(mAdapter);
        // A null list is ignored by setDataList, which leaves zero rows.
        mAdapter.setDataList(mActionList);
        // 添加item点击回调
        mAdapter.setOnItemClickListener(new ActionSheetItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (actionSheetItemClickCallback != null) {
                    // The position is the zero-based index into the action list: tapping the
                    // second label reports 1.
                    actionSheetItemClickCallback.onActionClicked(position);
                }
                dismissAllowingStateLoss();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionSheetItemClickCallback != null) {
                    // -1 tells cancel apart from every real row index, which starts at 0.
                    actionSheetItemClickCallback.onActionClicked(-1);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public static void showActionSheet(Context context,
                                       ArrayList<String> actionSheetList,
                                       String cancelTxt,
                                       Callbacks.ActionClickListener actionClickListener) {

        // Only an Activity supplies the FragmentManager used here; for any other Context nothing
        // is shown and the listener is never called.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ActionSheetDialogFragment.KEY_ACTION_LISTS, actionSheetList);
            bundle.putString(ActionSheetDialogFragment.KEY_CANCEL_TXT, cancelTxt);
            ActionSheetDialogFragment.newInstance(bundle).showDialog(((Activity) context).getFragmentManager(), "ActionSheetDialogFragment",
                actionClickListener);
        }
    }


}
