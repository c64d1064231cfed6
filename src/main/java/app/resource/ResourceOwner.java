package app.resource;

/** Holder of a SharedCloseable. */
public interface ResourceOwner {
}
