/*
 * Runs a synchronized state machine over one authentication challenge at a time: handleEvent
 * passes each SessionEvent to the current SessionState and keeps the state it returns. IdleState
 * accepts a delivered challenge and moves to AnsweredState, which answers a matching auth request
 * and moves to PendingState, which waits for the outcome before returning to idle. Each step
 * records progress by setting a ServerEntry's address to a status string and passing it to
 * listener.updateRecord, while replies go out through sendAnswer or sendAuthResult. For example,
 * DeliverEvent for A/1, then AuthRequestEvent for A/1, then AnswerEvent for A/1 marks the record
 * delivered, answered, then responded, ending idle.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.VisibleForTesting;

import callbacks.AuthAnswerCallback;
import mode.SdkError;

/**
 * State machine tracking authentication challenges and the records kept for them.
 */
public final class TimeUtils {

    /**
     * Starts as IdleState and is replaced by handleEvent, or by AnsweredState when it hands a
     * delivery for another record to a new IdleState.
     */
    @VisibleForTesting
    SessionState currentState;
    /**
     * Receives every record update and every reply the states produce.
     */
    private final SessionListener listener;
    /**
     * Consulted only on delivery; the code of its result decides whether the challenge goes ahead.
     */
    private final RecordResolver resolver;

    TimeUtils(SessionListener listener, RecordResolver resolver) {
        this.listener = listener;
        this.resolver = resolver;
        this.currentState = createIdleState();
    }

    /**
     * Compares the entry's key to the subject and its name to the auth id; a null entry counts as
     * no match.
     */
    private static boolean matchesRecord(ServerEntry object, String subject, String authId) {
        return object != null && object.key.equals(subject) && object.name.equals(authId);
    }

    @VisibleForTesting
    private SessionState createIdleState() {
        return new IdleState();
    }

    /**
     * Changes the given entry in place to started, stores a new AuthRequest carrying its name
     * under its key, then publishes the entry.
     */
    private void beginSession(ServerEntry serverEntry) {
        serverEntry.address = "started";
        AuthRequest authRequest = new AuthRequest();
        authRequest.authId = serverEntry.name;
        listener.storeRecord(serverEntry.key, authRequest);

        listener.updateRecord(serverEntry);
    }

    // True when the challenge does not belong to the given record.
    private static boolean isAuthorized(ServerEntry object, AuthChallenge authChallenge) {
        return !matchesRecord(object, authChallenge.getSubject(), authChallenge.getId());
    }

    // Starts a session for the incoming record when it differs from the current one.
    private boolean tryResume(ServerEntry serverEntry, ServerEntry serverEntry2) {
        if (!matchesRecord(serverEntry, serverEntry2.key, serverEntry2.name)) {
            beginSession(serverEntry2);
            return true;
        }
        return false;
    }

    // Hands the event to the current state and moves to the state it returns.
    public final synchronized void handleEvent(SessionEvent signed) {
        // Because the method is synchronized, events are handled one at a time; when a state
        // writes currentState itself, the value it returns still overwrites it here.
        currentState = currentState.handle(signed);
    }

    /**
     * A state of the machine; handling an event yields the next state.
     */
    abstract class SessionState {
        abstract SessionState handle(SessionEvent signed);
    }

    public static final class AuthRequestEvent implements SessionEvent {
        public final AuthChallenge challenge;
        final AuthAnswerCallback options;
        /**
         * Null when built with the two-argument constructor; AnsweredState then decides the
         * outcome by matching the challenge against its record.
         */
        final SdkError reason;

        public AuthRequestEvent(AuthChallenge authChallenge, AuthAnswerCallback answerCallback, SdkError sdkError) {
            challenge = authChallenge;
            options = answerCallback;
            reason = sdkError;
        }

        public AuthRequestEvent(AuthChallenge authChallenge, AuthAnswerCallback answerCallback) {
            this(authChallenge, answerCallback, null);
        }
    }

    public static final class ResponseEvent implements SessionEvent {
        /**
         * IdleState starts a session for this entry; the other two states do so only when it names
         * a different record, then drop to idle.
         */
        public final ServerEntry request;

        public ResponseEvent(ServerEntry serverEntry) {
            request = serverEntry;
        }
    }

    static final class DeliverEvent implements SessionEvent {
        /**
         * Ignored while PendingState waits for an outcome.
         */
        final AuthChallenge challenge;

        DeliverEvent(AuthChallenge authChallenge) {
            challenge = authChallenge;
        }
    }

    static final class ErrorEvent implements SessionEvent {
        /**
         * Only IdleState acts on it, marking this entry auth_unavailable; the other states ignore
         * it.
         */
        final ServerEntry request;

        ErrorEvent(ServerEntry serverEntry) {
            request = serverEntry;
        }
    }

    static final class AnswerEvent implements SessionEvent {
        final AuthAnswerTask session;
        /**
         * PendingState completes the session only when this entry's key and name match its record.
         */
        final ServerEntry answer;

        AnswerEvent(AuthAnswerTask session, ServerEntry answer) {
            this.session = session;
            this.answer = answer;
        }
    }

    static final class AuthResultEvent implements SessionEvent {
        final AuthAnswerTask session;
        /**
         * Passed to session.cancel; AUTH_INVALID and OPERATION_TIMED_OUT also change the state.
         */
        final SdkError result;

        AuthResultEvent(AuthAnswerTask session, SdkError result) {
            this.session = session;
            this.result = result;
        }
    }

    @VisibleForTesting
    final class IdleState extends SessionState {

        IdleState() {
            super();
        }

        @Override
        final SessionState handle(SessionEvent signed) {
            if (signed instanceof ResponseEvent) {
                // A response in idle starts a session for its entry but leaves the machine idle.
                beginSession(((ResponseEvent) signed).request);
            } else if (signed instanceof DeliverEvent) {
                final AuthChallenge challenge = ((DeliverEvent) signed).challenge;
                final ServerEntry requestRecord = new ServerEntry();
                requestRecord.key = challenge.getSubject();
                requestRecord.name = challenge.getId();
                // A non-zero code from the resolver rejects the challenge; zero lets the delivery
                // proceed.
                ServiceKey error = resolver.findRecord(challenge.getHint(), challenge.getSubject());

                if (error.code != 0) {
                    requestRecord.address = "auth_unavailable";
                    listener.updateRecord(requestRecord);
                    // The rejection goes back as an answer carrying the resolver's error and no
                    // callback, and the machine stays idle.
                    listener.sendAnswer(challenge, error, null);
                    return this;
                } else {
                    // A finished challenge is first published as started, so its record passes
                    // through started before delivered.
                    if (challenge.isFinished()) {
                        requestRecord.address = "started";
                        listener.updateRecord(requestRecord);
                    }

                    listener.deliverChallenge(requestRecord.key, challenge);
                    requestRecord.address = "delivered";
                    listener.updateRecord(requestRecord);
                }
                // Only a successful delivery leaves idle, carrying the new record so later events
                // can be matched against its key and name.
                return new AnsweredState(requestRecord);
            } else if (signed instanceof AuthRequestEvent) {
                AuthRequestEvent triggeringEvent = (AuthRequestEvent) signed;
                ServiceKey error = new ServiceKey();

                // With no challenge delivered, every auth request is refused with AUTH_INVALID and
                // an empty ServiceKey.
                listener.sendAuthResult(triggeringEvent.challenge, error, triggeringEvent.options, SdkError.AUTH_INVALID);
                return this;
            } else if (signed instanceof ErrorEvent) {
                // Only marks the given entry auth_unavailable; the state is unchanged.
                final ServerEntry requestRecord = ((ErrorEvent) signed).request;
                requestRecord.address = "auth_unavailable";
                listener.updateRecord(requestRecord);
            }
            return this;
        }
    }

    @VisibleForTesting
    final class AnsweredState extends SessionState {
        /**
         * Later requests and deliveries are matched against this record's key and name.
         */
        @VisibleForTesting
        final ServerEntry request;

        AnsweredState(ServerEntry serverEntry) {
            super();
            request = serverEntry;
        }

        @Override
        final SessionState handle(SessionEvent signed) {
            if (signed instanceof AuthRequestEvent) {
                final AuthRequestEvent authRequest = (AuthRequestEvent) signed;
                ServiceKey error = new ServiceKey();
                SdkError reason = authRequest.reason;

                // A preset reason wins; otherwise a request for another subject or id is refused
                // with AUTH_INVALID.
                if (reason == null) {
                    if (!matchesRecord(request, authRequest.challenge.getSubject(),
                            authRequest.challenge.getId())) {
                        reason = SdkError.AUTH_INVALID;
                    }
                }
                if (reason == null) {
                    final ServerEntry current = request;
                    // The answered status goes on a copy of key, name and secret, so this state's
                    // record object is not changed; the copy becomes PendingState's record.
                    final ServerEntry answeredRecord = new ServerEntry();
                    answeredRecord.key = current.key;
                    answeredRecord.name = current.name;
                    answeredRecord.secret = current.secret;
                    answeredRecord.address = "answered";
                    // The answer is sent before the record update is published.
                    listener.sendAnswer(authRequest.challenge, error, authRequest.options);
                    listener.updateRecord(answeredRecord);
                    return new PendingState(answeredRecord);
                } else {
                    // A refusal keeps this state, so a later matching request can still answer the
                    // challenge.
                    listener.sendAuthResult(authRequest.challenge, error, authRequest.options, reason);
                }
            } else if (signed instanceof ResponseEvent) {
                // The same record keeps waiting; a different one gets a started session and the
                // machine returns to idle.
                if (tryResume(request, ((ResponseEvent) signed).request)) {
                    return new IdleState();
                }
            } else if (signed instanceof DeliverEvent) {
                // A challenge for another record replaces the current one: a fresh IdleState
                // handles it as a new delivery, ending in AnsweredState for the new record or idle
                // if the resolver rejects it.
                if (isAuthorized(request, ((DeliverEvent) signed).challenge)) {
                    currentState = new IdleState();
                    return currentState.handle(new DeliverEvent(((DeliverEvent) signed).challenge));
                }
            }
            return this;
        }
    }

    @VisibleForTesting
    final class PendingState extends SessionState {
        /**
         * The copy AnsweredState marked answered; its status is updated in place here.
         */
        @VisibleForTesting
        final ServerEntry request;

        PendingState(ServerEntry serverEntry) {
            super();
            request = serverEntry;
        }

        @Override
        final SessionState handle(SessionEvent signed) {
            if (signed instanceof AuthRequestEvent) {
                final AuthRequestEvent authRequest = (AuthRequestEvent) signed;
                ServiceKey error = new ServiceKey();
                // No request is answered here: the matching challenge gets AUTH_ALREADY_ANSWERED,
                // any other gets AUTH_INVALID, and the state stays pending.
                SdkError result = matchesRecord(request, authRequest.challenge.getSubject(), authRequest.challenge.getId()) ? SdkError.AUTH_ALREADY_ANSWERED : SdkError.AUTH_INVALID;
                listener.sendAuthResult(authRequest.challenge, error, authRequest.options, result);
            } else if (signed instanceof ResponseEvent) {
                return tryResume(request, ((ResponseEvent) signed).request) ? new IdleState() : this;
            } else if (signed instanceof AnswerEvent) {
                final AnswerEvent answerEvent = (AnswerEvent) signed;
                // An answer for another record falls through and keeps the machine pending.
                if (matchesRecord(request, answerEvent.answer.key, answerEvent.answer.name)) {
                    answerEvent.session.onSuccess();
                    request.address = "responded";
                    listener.updateRecord(request);
                    return new IdleState();
                }
            } else if (signed instanceof AuthResultEvent) {
                final AuthResultEvent resultEvent = (AuthResultEvent) signed;

                // Outcomes for other sessions are ignored and not cancelled.
                if (!matchesRecord(request, resultEvent.session.getSubject(), resultEvent.session.getAuthId())) {
                    return this;
                }
                // The session is cancelled with the result before the switch picks the next state.
                resultEvent.session.cancel(resultEvent.result);
                switch (resultEvent.result) {
                    case AUTH_INVALID:
                        request.address = "auth_unavailable";
                        listener.updateRecord(request);
                        return new IdleState();
                    // A timeout returns to AnsweredState with the same record, so the next
                    // matching auth request can answer again; other results keep this state.
                    case OPERATION_TIMED_OUT:
                        return new AnsweredState(request);
                    default:
                        return this;
                }
            }
            return this;
        }
    }

    /**
     * States dispatch on the concrete event class; an event type a state does not check leaves
     * that state unchanged.
     */
    public interface SessionEvent {}

    interface RecordResolver {
        /**
         * IdleState reads the returned code: zero lets the delivery proceed.
         */
        ServiceKey findRecord(String hint, String subject);
    }

    /**
     * Its methods run while handleEvent holds the lock on this TimeUtils instance.
     */
    interface SessionListener {
        void deliverChallenge(String key, AuthChallenge challenge);

        void sendAuthResult(AuthChallenge challenge, ServiceKey error, AuthAnswerCallback callback, SdkError result);

        void storeRecord(String key, AuthRequest request);

        void sendAnswer(AuthChallenge challenge, ServiceKey error, AuthAnswerCallback callback);

        void updateRecord(ServerEntry entry);
    }
}
