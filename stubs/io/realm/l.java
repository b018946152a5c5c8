// Stands in for Realm's generated accessor interface of Conversation (obfuscated as l).
package io.realm;

public interface l {
    String b();
    void a(String address);
    String c();
    void b(String lastMessage);
    String d();
    void c(String photo);
    String e();
    void d(String name);
    long f();
    void a(long date);
    long g();
    void b(long threadId);
    long h();
    void c(long lastUpdated);
    int i();
    void a(int unreadCount);
    int j();
    void b(int order);
    boolean k();
    void a(boolean archived);
}
