/*
 * Stand-in for the emoticon keyboard library's emoticon: its picture and the text it stands for.
 */
package keyboard.bean;

public class EmoticonBean {

    private final String imagePath;
    private final String content;

    public EmoticonBean(String imagePath, String content) {
        this.imagePath = imagePath;
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getContent() {
        return content;
    }
}
