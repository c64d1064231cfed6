package app.resource;

/** Settings a SharedCloseable is made with; SharedCloseable reads none of them. */
public interface ResourceConfig {
}
