/*
 * Holds one talk sentence for a question: English and Chinese text, a role string, an order string
 * and two sound buffers. Apart from toString the fields can only be written. toString prints each
 * sound as a byte count rather than its contents, or null when it is absent.
 */
package com.dortevio.gameplatform.dataprovider;

/**
 * 辞典会话库：一句会话的中英文、角色、顺序和声音（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataDdsTalkLib {
	private String enText;
	private String chText;
	private String roleText;
	private String orderText;
	private byte[] dataEnSound;
	private byte[] dataChSound;

	public void setEnText(String enText) {
		this.enText = enText;
	}

	public void setChText(String chText) {
		this.chText = chText;
	}

	public void setRoleText(String roleText) {
		this.roleText = roleText;
	}

	public void setOrderText(String orderText) {
		this.orderText = orderText;
	}

	public void setDataEnSound(byte[] dataEnSound) {
		this.dataEnSound = dataEnSound;
	}

	public void setDataChSound(byte[] dataChSound) {
		this.dataChSound = dataChSound;
	}

	@Override
	public String toString() {
		return "DataDdsTalkLib [enText=" + enText + ", chText=" + chText + ", roleText=" + roleText + ", orderText=" + orderText + ", dataEnSound=" + (dataEnSound != null ? dataEnSound.length + " bytes" : null) + ", dataChSound=" + (dataChSound != null ? dataChSound.length + " bytes" : null) + "]";
	}
}
