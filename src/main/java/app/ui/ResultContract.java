package app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The activity-result contracts the app registers, chosen by kind: 2 asks for one runtime
 * permission (input the permission's name, result a Boolean), 3 starts an activity for its result
 * (input an Intent, result an ActivityResult).
 */
public final class ResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;
    private final ActivityResultContract delegate;

    public ResultContract(int kind) {
        this.kind = kind;
        this.delegate = kind == 2
                ? new ActivityResultContracts.RequestPermission()
                : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return delegate.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return delegate.parseResult(resultCode, intent);
    }
}
