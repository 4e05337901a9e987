/*
 * Inflates the internet-error dialog layout and keeps its close, Wi-Fi QR and retry buttons for
 * the caller to wire up. Only the static inflate builds an instance, because the constructor is
 * private.
 */
package com.norretix.cloudpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norretix.cloudpos.R;

/** View binding of res/layout/fragment_internet_error_dialog.xml. */
public final class FragmentInternetErrorDialogBinding {
    public final LinearLayout root;
    public final Button closeBtn;
    public final Button connectWifiQrBtn;
    public final Button retryBtn;

    private FragmentInternetErrorDialogBinding(LinearLayout root) {
        this.root = root;
        this.closeBtn = root.findViewById(R.id.close_btn);
        this.connectWifiQrBtn = root.findViewById(R.id.connect_wifi_qr_btn);
        this.retryBtn = root.findViewById(R.id.retry_btn);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentInternetErrorDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies the layout params for the root, and attachToParent decides whether
        // the view is also added to that parent.
        View view = inflater.inflate(R.layout.fragment_internet_error_dialog, parent, attachToParent);
        return new FragmentInternetErrorDialogBinding((LinearLayout) view);
    }
}
