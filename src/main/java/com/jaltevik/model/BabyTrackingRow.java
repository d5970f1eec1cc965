/*
 * One display row of a child's daily history: child id, activity icon, category, date, time, value
 * text, note text and note icon, all held in public fields set once by the constructor.
 */
package com.jaltevik.model;

public class BabyTrackingRow {

    public int ChildId;
    public int ActivityImageSrc;
    public TrackingActivityTypes.TrackingActivityType ActivityType;
    public String ActivityDate;
    /**
     * Hours and minutes separated by a colon; BabyTrackingComparator splits on ':' and parses both
     * parts, so any other format fails during sorting.
     */
    public String ActivityTime;
    public String ActivityValue;
    public String ActivityNote;
    /**
     * Drawable id of the note icon, or -1 when the row carries no note.
     */
    public int ActivityNoteImageSrc;

    public BabyTrackingRow(int childId, int activityImageSrc, TrackingActivityTypes.TrackingActivityType activityType, String activityDate,
                           String activityTime, String activityValue, String activityNote,
                           int activityNoteImageSrc) {
        super();

        ChildId = childId;
        ActivityImageSrc = activityImageSrc;
        ActivityType = activityType;
        ActivityDate = activityDate;
        ActivityTime = activityTime;
        ActivityValue = activityValue;
        ActivityNote = activityNote;
        ActivityNoteImageSrc = activityNoteImageSrc;
    }

    public TrackingActivityTypes.TrackingActivityType getType() {
        return ActivityType;
    }
}
