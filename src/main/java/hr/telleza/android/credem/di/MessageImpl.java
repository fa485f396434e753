package hr.telleza.android.credem.di;

/**
 * Holds the Session and the UserDao in final fields; defines no methods.
 */
public final class MessageImpl implements Message {

    private final Session session;

    private final UserDao userDao;

    /**
     * Stores both references as given; neither is checked for null.
     */
    public MessageImpl(Session session, UserDao userDao) {
        this.session = session;
        this.userDao = userDao;
    }
}
