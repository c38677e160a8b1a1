/*
 * Wraps a token string; the two-argument constructor keeps the token and does not store the email.
 */
package app.model;

public class AuthToken {
    private String token;
    public AuthToken()
    {

    }
    public String getToken() {
        return token;
    }
    public AuthToken(String token, String email) {
        this.token = token;
    }
}
