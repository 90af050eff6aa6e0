/*
 * Declares the application class as an empty subclass of MainApplication.
 */
package www.my1stopsolution.co.uk

class CustomApplication : MainApplication()
