package com.solratra.auction.bean;

/**
 * One member of the team (a member this member brought in), as api/team/team lists them: the name,
 * the avatar path thumb on the host url, and when they joined.
 */
public class TeamBean {
    private String name;
    private String thumb;
    private String url;
    private String create_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
