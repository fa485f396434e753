/*
 * Creates the Message implementation: a new MessageImpl over the given Session and UserDao.
 */
package hr.telleza.android.credem.di;

public final class MessageModule {

  Message createMessage(final Session session, final UserDao userDao) {
    return new MessageImpl(session, userDao);
  }
}
