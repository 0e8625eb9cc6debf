package store;

/** Stand-in for Play Billing's purchases-updated receiver. */
public class UpdatesReceiver {
    public Object listener;
}
