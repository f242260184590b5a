/*
 * Single callback signalling that a report request has succeeded.
 */
package com.dortevio.youxuepailive.view.viewinterface;

public interface OnRequestReportSuccesfulListener {
    public abstract void onGetReportSucceseful();
}
