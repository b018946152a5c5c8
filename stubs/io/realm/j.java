// Stands in for Realm's generated accessor interface of Message (obfuscated as j).
package io.realm;

public interface j {
    long c();
    void b(long id);
    long d();
    void c(long threadId);
    String h();
    void b(String address);
    String a();
    void a(String body);
    long b();
    void a(long date);
    int g();
    void b(int typeMMS);
    byte[] f();
    void a(byte[] data);
    String j();
    void d(String contentType);
    int e();
    void a(int status);
    String i();
    void c(String subject);
    boolean k();
    void a(boolean read);
}
