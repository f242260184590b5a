/*
 * Pairs a text with its audio, which may be given as an address, a file path or raw bytes. Only
 * text and path survive a round trip through writeToJson and creatFromJson.
 */
package com.dortevio.middleschoolsync.index;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundText {
	public String text;// 语音文本
	public int voiceAddr;// 语音地址
	public String voicePath;// 语音路径
	public byte[] voiceData;

	/**
	 * A JSONException is only printed, so the object comes back holding whatever keys were put
	 * before the failure.
	 */
	public JSONObject writeToJson() {
		final JSONObject obj = new JSONObject();
		try {
			obj.put("text", text);
			obj.put("voicePath", voicePath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * optString yields an empty string for a missing key. voiceAddr is set to -1, so hasSound on
	 * the result depends on the path alone.
	 */
	public static SoundText creatFromJson(JSONObject obj) {

		final SoundText thiz = new SoundText();
		thiz.text = obj.optString("text");
		thiz.voicePath = obj.optString("voicePath");
		thiz.voiceAddr = -1;
		return thiz;
	}

	/**
	 * Any one of the three sources is enough. An object made with new keeps voiceAddr at 0, which
	 * counts as having sound, because only -1 marks no address.
	 */
	public boolean hasSound() {
		return voiceAddr != -1 || !TextUtils.isEmpty(voicePath) || (voiceData != null && voiceData.length > 0);
	}

	@Override
	public String toString() {
		return "SoundText [text=" + text + ", voiceAddr=" + voiceAddr + ", voicePath=" + voicePath + ", voiceData=" + (voiceData == null ? "null" : ("length = " + voiceData.length)) + "]";
	}

}
