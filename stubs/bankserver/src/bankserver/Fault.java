/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * Fault: a business error, answered as HTTP 200 with success=false and
 * error = {name, faultDetails:[{key, message, faultParameters:[{name, value}]}]} (the app reads faultDetails[0].key).
 *
 * Keys the app knows (app/config/ErrorCode.kt): F001 unknown account, F002 invalid credentials, F006 upgrade required,
 * F012 login blocked, F031 SMS codes blocked (%unlockTime seconds), F039 card inactive, F040 trivial card PIN,
 * F044 two-factor web login needed, F050 Mastercard enrolment not possible, F068 blacklisted password,
 * F069 card ePIN blocked (minutes left), F070 wrong PAN (tries left), F072 PAN blocked (%unlockTime seconds),
 * F081 no card, F082 card blocked, F083 control already blocked, F084 control already unblocked.
 * Keys chosen by this server (the app treats them as a plain error): F030 wrong SMS code (%remainingTries),
 * F032 no SMS code possible/required first, F034 invalid input, F036 amount not available.
 */
package bankserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Fault extends Exception {
    private static final long serialVersionUID = 1L;
    final String key;
    final List<String[]> params = new ArrayList<>();
    /** A "response" sent along with the error (login F044 carries the session). */
    Object content;

    Fault(String key, String message) {
        super(message);
        this.key = key;
    }

    Fault param(String name, Object value) {
        params.add(new String[]{name, String.valueOf(value)});
        return this;
    }

    Fault withContent(Object content) {
        this.content = content;
        return this;
    }

    Map<String, Object> toJson() {
        List<Map<String, Object>> fp = new ArrayList<>();
        for (String[] p : params) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", p[0]);
            m.put("value", p[1]);
            fp.add(m);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("faultParameters", fp);
        detail.put("key", key);
        detail.put("message", getMessage());
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("name", key);
        error.put("faultDetails", List.of(detail));
        return error;
    }
}
