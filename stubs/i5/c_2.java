/* Stand-in for Firebase's DatabaseError (see f_2). */
package i5;

public final class c_2 {

    /** The error's message. */
    public final String b;

    c_2(String message) {
        this.b = message;
    }
}
