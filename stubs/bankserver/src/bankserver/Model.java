/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * Model: the data the replacement server keeps. The public fields are read by Gson from
 * stubs/bankserver/seed.json; the fields marked "runtime" are not in the seed and change while it runs.
 */
package bankserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Model {
    private Model() {}

    /** The whole seed file. */
    static final class Seed {
        BankInfo bank = new BankInfo();
        Rules rules = new Rules();
        /** startMobileApp key/value list (values are strings, as the app stores them). */
        Map<String, String> appConfig = new LinkedHashMap<>();
        List<InfoSection> importantInformation = new ArrayList<>();
        List<String> secretQuestions = new ArrayList<>();
        List<String> trivialPins = new ArrayList<>();
        List<String> passwordBlacklist = new ArrayList<>();
        Products products = new Products();
        Cola cola = new Cola();
        List<Customer> customers = new ArrayList<>();
    }

    static final class BankInfo {
        String name;
        /** Server signature: the app sends "Basic base64(serverId:serverKey)" before login. */
        String serverId;
        String serverKey;
        String bankCode;
        /** BIC of the card accounts (account details). */
        String bic;
        int accountBLZ;
        int accountSoc;
        String creditorIban;
        String creditorIdentification;
        String creditorAddress;
    }

    static final class Rules {
        int maxPasswordTries = 3;
        int maxOtpTries = 3;
        long otpBlockSeconds = 1800;
        int maxPanTries = 3;
        long panBlockSeconds = 86400;
        long sessionTimeoutMinutes = 45;
        /** Apps older than this get F006 (upgrade required) on startMobileApp. */
        String minAppVersion = "1.0.0";
        /** Minutes a granted OTP (verified without a bound operation) stays usable. */
        long otpGrantMinutes = 10;
    }

    static final class InfoSection {
        String label;
        String action;
        String content;
    }

    static final class Products {
        List<Map<String, Object>> creditProducts = new ArrayList<>();
        List<Map<String, Object>> insuranceProducts = new ArrayList<>();
    }

    static final class Cola {
        String title;
        /** "{amount}" and "{rate}" are replaced by the requested credit amount and the monthly rate. */
        String content;
        String image;
        String footer;
        String buttonLabel;
        String buttonTarget;
        double yearlyInterestPercent = 6.9;
        int months = 48;
    }

    static final class Address {
        String street;
        String zipCode;
        String city;
        String country;
    }

    static final class Card {
        String pan;
        String pin;
        /** ACTIVE, INACTIVE (not yet activated) or BLOCKED. */
        String status = "ACTIVE";
        String validityDate;
        /** controlType (ATM/POS/ECOM/INTL) -> blocked. */
        Map<String, Boolean> controls = new LinkedHashMap<>();
        // runtime
        transient int panTriesLeft = -1;
        transient long panBlockedUntil;
        transient int epinTriesLeft = -1;
        transient long epinBlockedUntil;
        transient boolean replacementRequested;
    }

    static final class Txn {
        double amount;
        String description;
        /** BOOKED or PENDING. */
        String status = "BOOKED";
        /** CREDIT, DEBIT or INSTALLMENT. */
        String type;
        /** Dates: "yyyy-MM-dd" or "yyyy-MM-ddTHH:mm" (Europe/Berlin); sent as epoch ms. */
        String bookingDate;
        String valutaDate;
        String timestamp;
    }

    static final class Message {
        String id;
        String createdOn;
        String fileName;
        /** INBOX or ARCHIVED. */
        String folder = "INBOX";
        boolean read;
        String readOn;
        /** BANK_STMT, LEGAL, OTHER or NEWSLETTER. */
        String subject = "OTHER";
        String title;
        /** Text lines of the PDF the server makes for this message. */
        List<String> text = new ArrayList<>();
    }

    static final class Notifications {
        boolean emailInbox, emailOffers, emailSystem, emailTransactions;
        boolean pushInbox, pushOffers, pushSystem, pushTransactions;
        String counterInboxLastUpdate;
        String counterTransactionsLastUpdate;
        String counterOffersLastUpdate;
        List<String> systemAlerts = new ArrayList<>();
    }

    static final class Mastercard {
        /** INACTIVE, ACTIVE, FAILED, NOT_AVAILABLE or DEFAULT. */
        String status = "INACTIVE";
        String enrolmentDate;
        /** WEB_OTP or APP_LINK. */
        String enrolmentType;
        /** MOBILE_NUMBER_CHANGED, APP_LINK_ENROLMENT or null. */
        String warning;
        String securityQuestion;
        String securityAnswer;
        String reminderStatus;
    }

    static final class CashClick {
        boolean enabled = true;
        double minAmount = 50;
        double maxAmount = 5000;
        double step = 50;
    }

    static final class LimitIncrease {
        double newLimit;
        String offerDate;
        // runtime: STARTED after api/qes/start until confirmed
        transient String processId;
        transient boolean signed;
    }

    static final class OfferBoxSeed {
        String boxType;
        String buttonAction = "NONE";
        String buttonTarget = "";
        String buttonText = "";
        String headText = "";
        String infoButton = "";
        String infoHeadline = "";
        String infoText = "";
        String panelText = "";
        String picture = "";
        String teaserPicture = "";
        String teaserText = "";
    }

    static final class Customer {
        String accountNumber;
        String password;
        boolean blocked;
        /** When true a correct login answers F044 (two-factor login on the web page) with the session. */
        boolean webTfaRequired;
        String accountType;
        String title;
        String firstName;
        String surname;
        String birthDate;
        String dossierNumber;
        String society;
        String vendorNumber;
        boolean mastercard;
        boolean eligibleForCredit;
        /** Confirmed address (may be null). */
        String email;
        /** Address waiting for the click on the confirmation link (GET /stub/email shows it). */
        String unconfirmedEmail;
        String mobilePhone;
        /** Number registered for SMS codes; null = SMS codes not activated yet. */
        String mobilePhoneOTP;
        String phoneNumber;
        Address address = new Address();
        /** IBAN of the card account itself (account details). */
        String accountIban;
        /** Reference account (pay-outs and direct debit), changed by the ibanRequest, and its BIC. */
        String iban;
        String bic;
        /** Current balance, pending transactions included (negative = owed). */
        double balance;
        double overdraftLimit;
        int paymentDay = 1;
        /** Monthly instalment in percent of the debt, at least minInstalment. */
        double instalmentPercent = 3;
        double minInstalment = 20;
        String lastLoginDate;
        boolean flagAlertSMS;
        Card card;
        CashClick cashClick = new CashClick();
        /** OtpOperationCode name -> SMS code needed (default true; THIRD_PARTY_CONSENT_NON_OTP false). */
        Map<String, Boolean> otpRequired = new LinkedHashMap<>();
        LimitIncrease limitIncrease;
        List<OfferBoxSeed> offers = new ArrayList<>();
        List<Txn> transactions = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        Notifications notifications = new Notifications();
        Mastercard mastercardIdc = new Mastercard();
        /** Onboarding steps still to do (WizardStep names); empty = onboarding finished. */
        List<String> wizardSteps = new ArrayList<>();

        // runtime
        transient int passwordTriesLeft = -1;
        transient Map<String, Otp.Pending> otpPending = new LinkedHashMap<>();
        transient Map<String, Integer> otpTriesUsed = new LinkedHashMap<>();
        transient Map<String, Long> otpBlockedUntil = new LinkedHashMap<>();
        transient Map<String, Long> otpGrants = new LinkedHashMap<>();
        transient String deviceToken;
        transient Integer appRating;
        transient String emailConfirmToken;
        transient List<Map<String, Object>> uploads = new ArrayList<>();
        transient List<String> smsLog = new ArrayList<>();
        transient List<String> mailLog = new ArrayList<>();
    }
}
