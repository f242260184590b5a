/*
 * Subclasses PopupWindow through its no-argument constructor, adding no members of its own.
 */
package com.tencent.liveCommponet.Common

import android.widget.PopupWindow

class LinkMicPopwindow : PopupWindow() {
}
