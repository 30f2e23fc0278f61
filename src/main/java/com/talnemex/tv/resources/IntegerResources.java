/*
 * Holds a table of named int handles for integer values, as static constants from 2131623936 to
 * 2131623962; none of them equals a handle in DrawableResources or IdResources.
 */
package com.talnemex.tv.resources;

public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 2131623949;
    public static final int abc_config_activityShortDur = 2131623950;
    public static final int abc_max_action_buttons = 2131623941;
    public static final int cancel_button_image_alpha = 2131623951;
    public static final int default_quality = 2131623952;
    public static final int feature_layout_weight = 2131623936;
    public static final int feature_text_weight = 2131623937;
    public static final int grid_downloads_columns = 2131623938;
    /**
     * This field holds the handle 2131623939, not a column count; is_3d, timetable_begin and the
     * other fields are handles in the same way.
     */
    public static final int grid_num_columns = 2131623939;
    public static final int grid_video_columns = 2131623943;
    public static final int is_3d = 2131623954;
    public static final int schedule_days_before = 2131623957;
    public static final int schedule_days_total = 2131623958;
    public static final int search_view_max_length = 2131623959;
    public static final int snackbar_text_max_lines = 2131623948;
    public static final int status_bar_notification_info_maxnum = 2131623960;
    public static final int timetable_begin = 2131623961;
    public static final int timetable_end = 2131623962;
}
