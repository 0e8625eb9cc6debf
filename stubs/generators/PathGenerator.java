package generators;

/** Stand-in for the ads SDK's QueryInfoGenerationCallback, which the merged code names PathGenerator; never called. */
public abstract class PathGenerator {
}
