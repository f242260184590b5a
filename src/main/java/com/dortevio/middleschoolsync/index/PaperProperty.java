/*
 * Splits the text of a byte array on "-" into ten positional fields, from subject at position 0 to
 * isDiagnosis at position 9, and exposes them through getters and setters.
 */
package com.dortevio.middleschoolsync.index;

public class PaperProperty {
	
	@Override
	public String toString() {
		return "PaperProperty [subject=" + subject + ", grade=" + grade
				+ ", term=" + term + ", publisher=" + publisher + ", areaId="
				+ areaId + ", eduStage=" + eduStage + ", year=" + year
				+ ", type=" + type + ", source=" + source
				+ ", isDiagnosis=" + isDiagnosis + "]";
	}

	/**
	 * Raw bytes the fields were parsed from; only the byte-array constructor parses them into
	 * fields.
	 */
	private byte[] data;
	private String subject;

	private String grade;
	private String term;
	private String publisher;

	private String areaId;
	private String eduStage;
	private String year;
	private String type;
	private String source;
	private String isDiagnosis;

	public PaperProperty() {

	}

	/**
	 * Fields take positions 0 to 9 of getDataText, and missing positions give null. split drops
	 * trailing empty parts, so "a-b--" fills subject and grade and leaves the rest null, and a
	 * value containing "-" shifts every later field.
	 */
	public PaperProperty(byte[] data) {
		this.data = data;
		String[] values = getDataText();
		subject = getInfo(values, 0);
		grade = getInfo(values, 1);
		term = getInfo(values, 2);
		publisher = getInfo(values, 3);
		areaId = getInfo(values, 4);
		eduStage = getInfo(values, 5);
		year = getInfo(values, 6);
		type = getInfo(values, 7);
		source = getInfo(values, 8);
		isDiagnosis = getInfo(values, 9);
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * Replaces the bytes only; the parsed fields keep their old values.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getEduStage() {
		return eduStage;
	}

	public void setEduStage(String eduStage) {
		this.eduStage = eduStage;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String getInfo(String[] propertys, int index) {
		if (index < 0 || propertys == null || propertys.length <= index) {
			return null;
		}
		return propertys[index];
	}

	/**
	 * Returns null when Util.getText gives null, and then every field set by the constructor is
	 * null.
	 */
	public String[] getDataText() {
		String id = Util.getText(data);
		if (id != null) {
			return id.split("-");
		}
		return null;
	}

	public String getSource() {
		return source;
	}

	public String getIsDiagnosis() {
		return isDiagnosis;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setIsDiagnosis(String isDiagnosis) {
		this.isDiagnosis = isDiagnosis;
	}
}
