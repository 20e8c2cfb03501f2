/*
 * Mutable holder for a signup code and a credential, passed to ServiceHandle.send. Both fields
 * start null, and toString prints each one in quotes, writing null for unset values.
 */
package mode;

public class Signup {
    private String signupCode;
    private String credential;

    public String getCredential() {
        return credential;
    }

    public String getSignupCode() {
        return signupCode;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setSignupCode(String signupCode) {
        this.signupCode = signupCode;
    }

    @Override
    public String toString() {
        return new StringBuilder("Signup{")
                .append("signupCode='").append(signupCode).append('\'')
                .append(", credential='").append(credential).append('\'')
                .append('}').toString();
    }
}
