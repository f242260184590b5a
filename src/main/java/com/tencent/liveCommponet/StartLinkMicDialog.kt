/*
 * Frameless countdown dialog for the start of a mic link. It cannot be dismissed by back press or
 * an outside touch, and UpdataTime rewrites its content text.
 */
package com.tencent.liveCommponet

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dortevio.youxuepailive.R

class StartLinkMicDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.LiveDialog)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater?.inflate(R.layout.start_link_mic,null)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
    }
    /**
     * timeClips counts elapsed seconds of a 3-second countdown, so 0 shows 3 and 2 shows 1. It
     * must run only after the view exists, or view!! throws.
     */
    fun UpdataTime(timeClips: Int){
        val view: TextView = this.view!!.findViewById(R.id.content)

        view.text = (3-timeClips).toString() + "秒后互动开始，准备好哦"
    }
}
