/*
 * Inflates the common dialog layout and looks up its title, message and two button views once, so
 * callers read fields instead of calling findViewById. The constructor is private, so inflate is
 * the only way to build one.
 */
package com.norretix.cloudpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norretix.cloudpos.R;

/** View binding of res/layout/fragment_common_dialog.xml. */
public final class FragmentCommonDialogBinding {
    public final LinearLayout root;
    public final TextView titleTv;
    public final TextView messageTv;
    public final Button positiveBtn;
    public final Button negativeBtn;

    private FragmentCommonDialogBinding(LinearLayout root) {
        this.root = root;
        this.titleTv = root.findViewById(R.id.title_tv);
        this.messageTv = root.findViewById(R.id.message_tv);
        this.positiveBtn = root.findViewById(R.id.positive_btn);
        this.negativeBtn = root.findViewById(R.id.negative_btn);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentCommonDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_common_dialog, parent, attachToParent);
        // The cast expects the layout's root to be a LinearLayout; any other root fails here with
        // a ClassCastException.
        return new FragmentCommonDialogBinding((LinearLayout) view);
    }
}
