// Stands in for Realm's generated accessor interface of Message.
package io.realm;

/**
 * Declares a get and set accessor per stored Message field, byte data included.
 */
public interface MessageRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long id);
    long realmGet$threadId();
    void realmSet$threadId(long threadId);
    String realmGet$address();
    void realmSet$address(String address);
    String realmGet$body();
    void realmSet$body(String body);
    long realmGet$date();
    void realmSet$date(long date);
    int realmGet$typeMMS();
    void realmSet$typeMMS(int typeMMS);
    byte[] realmGet$data();
    void realmSet$data(byte[] data);
    String realmGet$contentType();
    void realmSet$contentType(String contentType);
    int realmGet$status();
    void realmSet$status(int status);
    String realmGet$subject();
    void realmSet$subject(String subject);
    boolean realmGet$read();
    void realmSet$read(boolean read);
}
