/*
 * Holds the text of one feedback message.
 */
package com.tordalin.model;

/**
 * 意见反馈内容
 */
public class SuggestionDTO {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
