package b3;

/** Stand-in for the ads SDK's AdListener (type only). */
public abstract class c_2 {
}
