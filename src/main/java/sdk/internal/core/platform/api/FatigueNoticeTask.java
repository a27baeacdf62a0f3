/*
 * Shows the anti-addiction notice dialog when run, so it has to run on the main thread. A retry
 * notice can be dismissed, while a final one only offers going back to login through the platform.
 */
package sdk.internal.core.platform.api;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xy.sdk.mysdk.api.Platform;

/**
 * 防沉迷提示框：allowRetry时可关闭后重试，否则只能返回登录
 */
public class FatigueNoticeTask implements Runnable {
    private Platform platform;
    private boolean allowRetry;
    private String message;

    public FatigueNoticeTask(Platform platform, boolean allowRetry, String message) {
        this.platform = platform;
        this.allowRetry = allowRetry;
        this.message = message;
    }

    @Override
    public void run() {
        // Builds from the static Platform.appContext, which needs to be an Activity for the dialog
        // window to show.
        AlertDialog.Builder builder = new AlertDialog.Builder(Platform.appContext)
                .setTitle("防沉迷提示")
                .setMessage(message)
                .setCancelable(allowRetry);
        if (allowRetry) {
            // A null listener makes the button just dismiss the dialog.
            builder.setPositiveButton("我知道了", null);
        } else {
            builder.setPositiveButton("返回登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    platform.backtoLoginPlatform();
                }
            });
        }
        builder.show();
    }
}
