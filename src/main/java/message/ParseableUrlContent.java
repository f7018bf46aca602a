package message;

import com.ixnefen.app.model.Entry;

/**
 * 聊天中链接解析出的标题、描述和图片
 */
public class ParseableUrlContent extends Entry {

    private static final long serialVersionUID = -2180193401003780277L;

    private Long id;
    private String url;
    private String title;
    private String content;
    private String picUrl;

    public ParseableUrlContent() {
    }

    public ParseableUrlContent(Long id) {
        this.id = id;
    }

    public ParseableUrlContent(Long id, String url, String title, String content, String picUrl) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
