/*
 * Describes a linked web page as four strings: a title, an image URL, summary text and a target
 * URL. All four are null until set. toString prints them in the order they are declared.
 */
package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;

public class HtmlModel extends Entry {

	private static final long serialVersionUID = 9004928577924989046L;
	private String htmlTitle;
	private String htmlImageUrl;
	// [摘要]
	private String htmlContent;
	private String htmlUrl;

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	public String getHtmlImageUrl() {
		return htmlImageUrl;
	}

	public void setHtmlImageUrl(String htmlImageUrl) {
		this.htmlImageUrl = htmlImageUrl;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	/**
	 * Every value is wrapped in single quotes, so an unset field appears as the word null inside
	 * quotes, e.g. HtmlData{htmlTitle='T', htmlImageUrl='null', htmlContent='S', htmlUrl='u'}.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("HtmlData{");
		sb.append("htmlTitle='").append(htmlTitle).append('\'');
		sb.append(", htmlImageUrl='").append(htmlImageUrl).append('\'');
		sb.append(", htmlContent='").append(htmlContent).append('\'');
		sb.append(", htmlUrl='").append(htmlUrl).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
