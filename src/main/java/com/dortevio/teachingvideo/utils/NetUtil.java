/*
 * Checks network state, shows two kinds of alert dialog and registers receivers for connectivity
 * broadcasts. The mobile-data warning flow remembers each context's answer in a static map keyed
 * by weak references. showNetFlowOnce reads that map through getContextFromNetFlowMap, and the
 * warning dialog's buttons write the answer back through putNetFlowMap, so a context that once
 * confirmed is not asked again while it is still reachable. The network-settings dialog ignores
 * outside touches, sends the back key to its exit button, offers a jump to Wi-Fi settings and can
 * finish the context on exit. The map has no synchronization, so every caller shares it without
 * locking.
 */
package com.dortevio.teachingvideo.utils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;

import com.lidroid.xutils.util.LogUtils;
import com.dortevio.teachingvideo.widgets.NoahAlertDialog;
import com.dortevio.youxuepailive.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NetUtil {

    /**
     * Keys are weak so a stored context can still be garbage-collected; the value is the last
     * answer given in the warning dialog, true for confirm and false for cancel or back.
     * WeakReference keeps identity equality, so a fresh reference never finds an old entry;
     * lookups scan the keys and compare referents instead.
     */
    private static Map<WeakReference<Context>, Boolean> netFlowMap = new HashMap<WeakReference<Context>, Boolean>();

    /**
     * 判断网络是否连接
     */
    public static boolean isNetConnect(Context ctx) {
        // Counts any active network that reports itself available, whatever its type; a null
        // active network, as with no connection at all, gives false.
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 判断wifi 是否连接
     */
    public static boolean isWifiConnect(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the Wi-Fi network by type rather than the active one and requires isConnected,
        // which is stricter than the isAvailable test above, so this can be false while
        // isNetConnect is true over mobile data.
        NetworkInfo net = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (net != null && net.isConnected()) {
            return true;
        }

        return false;
    }


    /**
     * A context whose stored answer is true has confirm run at once and gets null back with no
     * dialog, so callers must handle a null return. A stored false or no entry shows the warning
     * again and returns that dialog.
     */
    public static Dialog showNetFlowOnce(final Context ctx, final Runnable confirmRunnable, final Runnable cancelRunnable) {
        WeakReference<Context> ref = getContextFromNetFlowMap(ctx);
        if (ref != null) {
            boolean flag = netFlowMap.get(ref);
            LogUtils.d("~has shown dialog before");
            // A previous cancel stores false and falls through here, so the user is asked again on
            // the next call.
            if (flag == true) {
                if (confirmRunnable != null)
                    confirmRunnable.run();
                return null;
            }
        }
        return showNetFlowWarning(ctx, confirmRunnable, cancelRunnable);
    }

    // Looks up the entry for ctx and drops entries whose context was collected
    private static WeakReference<Context> getContextFromNetFlowMap(Context ctx) {
        Set<WeakReference<Context>> keys = netFlowMap.keySet();
        WeakReference<Context> ref = null;
        // An explicit iterator lets cleared entries be removed during the scan. The loop stops at
        // the first match, so cleared entries after it stay until a later lookup reaches them.
        for (Iterator<WeakReference<Context>> it = keys.iterator(); it.hasNext(); ) {
            WeakReference<Context> it_ref = it.next();
            if (it_ref.get() == null) {
                it.remove();
                continue;
            }
            if (it_ref.get() == ctx) {
                ref = it_ref;
                break;
            }
        }
        return ref;
    }

    private static void putNetFlowMap(Context ctx, boolean flag) {
        // The existing key is reused when one already refers to ctx, because a new WeakReference
        // would not equal the old one and would add a second entry for the same context.
        WeakReference<Context> ref = getContextFromNetFlowMap(ctx);
        if (ref != null) {
            netFlowMap.put(ref, new Boolean(flag));
        } else {
            netFlowMap.put(new WeakReference<Context>(ctx), new Boolean(flag));
        }
    }

    /**
     * Same dialog with no cancel callback; cancelling still records false.
     */
    public static Dialog showNetFlowWarning(final Context ctx, final Runnable confirmRunnable) {
        return showNetFlowWarning(ctx, confirmRunnable, null);
    }

    public static Dialog showNetFlowWarning(final Context ctx, final Runnable confirmRunnable, final Runnable cancelRunnable) {
        // A null context returns null and shows nothing, so neither callback runs and nothing is
        // recorded.
        if (ctx == null) return null;
        NoahAlertDialog.Builder builder = new NoahAlertDialog.Builder(ctx, R.style.LiveCustomDialog);
        builder.setTitle("提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(R.string.netflow_warning);
        // Set up the buttons
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback runs before the answer is stored, so if it throws, true is not
                // recorded and the dialog stays open.
                if (confirmRunnable != null) confirmRunnable.run();
                putNetFlowMap(ctx, true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelRunnable != null) cancelRunnable.run();
                putNetFlowMap(ctx, false);
                dialog.dismiss();
            }
        });
        // Back key and outside touch cancel the dialog without passing through the negative
        // button, so this records false for them too. The dialog is already closing here, so no
        // dismiss is needed, and dismiss() on the negative button does not fire this listener, so
        // cancelRunnable runs once per close.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelRunnable != null) cancelRunnable.run();
                putNetFlowMap(ctx, false);
            }
        });
        final NoahAlertDialog dlg = builder.create();
        dlg.show();
        return dlg;
    }

    public static Dialog startDialogNetSetting(final Context ctx) {
        return startDialogNetSetting(ctx, R.string.net_disconn, false);
    }

    public static Dialog startDialogNetSetting(final Context ctx, boolean finishActWhenCancel) {
        return startDialogNetSetting(ctx, R.string.net_disconn, finishActWhenCancel);
    }

    public static Dialog startDialogNetSetting(final Context ctx, int tipid) {
        return startDialogNetSetting(ctx, tipid, false);
    }

    /**
     * tipid is a string resource for the message; the shorter overloads pass R.string.net_disconn
     * and false. Unlike showNetFlowWarning there is no null check on ctx.
     */
    public static Dialog startDialogNetSetting(final Context ctx, int tipid, final boolean finishActWhenCancel) {
        NoahAlertDialog.Builder builder = new NoahAlertDialog.Builder(ctx, R.style.LiveCustomDialog);
        builder.setTitle("提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(tipid);
        // Set up the buttons
        builder.setPositiveButton("网络设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startNetSetting(ctx);
            }
        });
        final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() fires any cancel listener before the optional ContextUtil.finish call
                // on ctx.
                dialog.cancel();
                if (finishActWhenCancel) ContextUtil.finish(ctx);
            }
        };
        builder.setNegativeButton("退出", negativeListener);
        final NoahAlertDialog dlg = builder.create();

        // Outside touches are ignored and the back key is sent to the negative listener, so every
        // way out except the settings button takes the same exit path.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    negativeListener.onClick(dlg, DialogInterface.BUTTON_NEGATIVE);
                    // Returning true consumes the back event, so the dialog's default cancel on
                    // back does not also run.
                    return true;
                } else {
                    return false;
                }
            }
        });
        dlg.show();
        return dlg;
    }

    private static void startNetSetting(Context ctx) {
        try {
            // If no activity handles the Wi-Fi settings intent, the exception is caught and
            // printed, and the dialog stays open.
            ctx.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            System.out.println("failed to startNetSetting");
        }
    }

    public static void registerReceiver(Context context, BroadcastReceiver myReceiver) {
        IntentFilter filter = new IntentFilter();
        // The action string is the connectivity-change broadcast; each registration must be paired
        // with unregisterReceiver on the same context.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(myReceiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver myReceiver) {
        // A null receiver is skipped.
        if (myReceiver != null) context.unregisterReceiver(myReceiver);
    }

}
