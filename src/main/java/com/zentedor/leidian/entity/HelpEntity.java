/*
 * Describes one help entry: a title, body text, an int picture value and a shown flag. The two
 * constructors differ only in whether the picture value is given, and the shown flag is never set
 * by a constructor.
 */
package com.zentedor.leidian.entity;

public class HelpEntity {
    private String title;
    private String content;
    /**
     * Stays 0 when the two-argument constructor is used, so a missing picture and an explicit 0
     * look the same.
     */
    private int officialAccountPic;
    /**
     * Starts false for every new entry; only setShow changes it.
     */
    private boolean isShow;

    public HelpEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public HelpEntity(String title, String content, int officialAccountPic) {
        this.title = title;
        this.content = content;
        this.officialAccountPic = officialAccountPic;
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

    public int getOfficialAccountPic() {
        return officialAccountPic;
    }

    public void setOfficialAccountPic(int officialAccountPic) {
        this.officialAccountPic = officialAccountPic;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * The accessors drop the is prefix, so the pair reads as isShow and setShow rather than
     * isIsShow.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
