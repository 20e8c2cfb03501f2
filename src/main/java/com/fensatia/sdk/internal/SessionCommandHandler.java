/*
 * Answers integer-coded command vectors against a ValueSource2 session: element 0 selects the
 * command, and the reply either comes from the session or is a status vector.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public class SessionCommandHandler extends EmptyBase implements ValueSupplier {
    ValueSource2 session;

    public SessionCommandHandler(ValueSource2 session) {
        this.session = session;
    }

    @Override
    public final Object get() {
        // The default value is a one-element vector holding 65281.
        Vector message = new Vector();
        message.addElement(65281);

        return message;
    }

    public Object handleCommand(Object command) {
        Vector message = (Vector) command;

        // Element 0 must be an Integer, and unknown codes fall through to return null.
        switch (((Integer) message.elementAt(0)).intValue()) {
            case 65530: {
                // arguments are read but not used
                message.elementAt(1);
                message.elementAt(2);
                return session.getSecondary();
            }

            case 65531:
                // Replies take the form [65402, status]: -2 for a wrong size, -3 for wrong types,
                // 0 on success paired with the primary value, and Integer.MIN_VALUE if getPrimary
                // throws.
                if (message.size() != 4) {
                    message = new Vector();
                    message.addElement(65402);
                    message.addElement(-2);
                } else {
                    Object token = message.elementAt(1);
                    Object service = message.elementAt(2);
                    Object endpoint = message.elementAt(3);

                    if (!(token instanceof Integer) || !(service instanceof String) ||
                            !(endpoint instanceof String)) {
                        message = new Vector();
                        message.addElement(65402);
                        message.addElement(-3);
                    } else {
                        try {
                            // message is replaced before getPrimary runs, so a failure rebuilds it
                            // with the error status instead of reusing the success vector.
                            message = new Vector();
                            message.addElement(65402);
                            message.addElement(0);

                            Object[] values = new Object[2];
                            values[0] = message;

                            values[1] = session.getPrimary();

                            return values;
                        } catch (Exception exception) {
                            message = new Vector();
                            message.addElement(65402);
                            message.addElement(Integer.MIN_VALUE);
                        }
                    }
                }

                return message;

            case 65409:
                return session.toValue();
        }

        return null;
    }
}
