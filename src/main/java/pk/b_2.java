package pk;

// The value that a remote-config fetch step hands on; its continuation only names the type.
public final class b_2 {
}
