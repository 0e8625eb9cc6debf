package config;

/** Stand-in for the ads SDK's settings provider (type only). */
public interface SettingsProvider {
}
