package ui;

/** The video replay speed saved under key_video_speed ("1".."8"); unset ("") is speed 1. */
public final class SpeedParser {
    public static int parse(String value) {
        return value.isEmpty() ? 1 : Integer.parseInt(value);
    }
}
