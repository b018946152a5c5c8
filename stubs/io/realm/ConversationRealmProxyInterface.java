// Stands in for Realm's generated accessor interface of Conversation.
package io.realm;

/**
 * Declares a get and set accessor for each stored Conversation field.
 */
public interface ConversationRealmProxyInterface {
    String realmGet$address();
    void realmSet$address(String address);
    String realmGet$lastMessage();
    void realmSet$lastMessage(String lastMessage);
    String realmGet$photo();
    void realmSet$photo(String photo);
    String realmGet$name();
    void realmSet$name(String name);
    long realmGet$date();
    void realmSet$date(long date);
    long realmGet$threadId();
    void realmSet$threadId(long threadId);
    long realmGet$lastUpdated();
    void realmSet$lastUpdated(long lastUpdated);
    int realmGet$unreadCount();
    void realmSet$unreadCount(int unreadCount);
    int realmGet$order();
    void realmSet$order(int order);
    boolean realmGet$archived();
    void realmSet$archived(boolean archived);
}
