package app.table;

/** The lookup table of the SpacingEffect brush; the brush uses no member of it. */
public final class Table {
}
