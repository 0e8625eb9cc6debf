package ui.starticon;

/** Stand-in for Material's text-field start-icon panel: {@link #toggle} shows or hides it; nothing here to show. */
public class StartIconPanel {

    public void toggle() {
    }
}
