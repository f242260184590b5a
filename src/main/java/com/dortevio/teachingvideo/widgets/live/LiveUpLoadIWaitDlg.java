/*
 * Dialog showing the upload result layout that stays open when the user touches outside it.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;

import com.dortevio.teachingvideo.widgets.CommonDialog;
import com.dortevio.youxuepailive.R;

public class LiveUpLoadIWaitDlg extends CommonDialog {
    public LiveUpLoadIWaitDlg(Context context) {
        super(context);
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.live_upload_result_dlg);
    }
}
