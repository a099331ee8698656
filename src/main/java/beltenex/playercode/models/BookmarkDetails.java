/*
 * Plain data holder for a bookmark. It has six string values naming the bookmark, course and
 * lecture, plus the lecture's path, duration and play timestamp, with a getter and setter for each
 * and no other logic.
 */
package beltenex.playercode.models;

public class BookmarkDetails {

    private String bookmarkname;
    private String coursename;
    /**
     * Duration and play timestamp are kept as text, so any arithmetic on them needs parsing by the
     * caller. Values never set stay null.
     */
    private String lectureduration;
    private String lecturename;
    private String lecturepath;
    private String lectureplaytimestamp;

    public String getBookmarkname() {
        return bookmarkname;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getLectureduration() {
        return lectureduration;
    }

    public String getLecturename() {
        return lecturename;
    }

    public String getLecturepath() {
        return lecturepath;
    }

    public String getLectureplaytimestamp() {
        return lectureplaytimestamp;
    }

    public void setBookmarkname(String bookmarkname) {
        this.bookmarkname = bookmarkname;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setLectureduration(String lectureduration) {
        this.lectureduration = lectureduration;
    }

    public void setLecturename(String lecturename) {
        this.lecturename = lecturename;
    }

    public void setLecturepath(String lecturepath) {
        this.lecturepath = lecturepath;
    }

    public void setLectureplaytimestamp(String lectureplaytimestamp) {
        this.lectureplaytimestamp = lectureplaytimestamp;
    }
}
