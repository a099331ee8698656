/*
 * Plain mutable holder for one playlist row with no logic of its own. Every field is a String,
 * duration and lastPlayed included, so callers do any formatting or parsing, and a field that is
 * never set stays null.
 */
package beltenex.playercode.models;

/**
 * One row of the playlist: a local file, an online lecture, a play history entry or a bookmark.
 */
public class PlayList {

    private String title;
    private String filePath;
    /**
     * filePath and urlPath are separate fields, and nothing here requires exactly one of them to
     * be set, so readers must check both for null.
     */
    private String urlPath;
    private String fileName;
    private String fileId;
    private String duration;
    private String lastPlayed;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getUrlPath() { return urlPath; }
    public void setUrlPath(String urlPath) { this.urlPath = urlPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getLastPlayed() { return lastPlayed; }
    public void setLastPlayed(String lastPlayed) { this.lastPlayed = lastPlayed; }
}
