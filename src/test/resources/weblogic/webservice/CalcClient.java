import java.rmi.RemoteException;

import calc.Order;
import calc.client.CalcPort;
import calc.client.CalcService;
import calc.client.CalcService_Impl;
import calc.client.OutOfStock;

/**
 * Calls the operations of CalcService through the client jar that
 * clientgen made of calc.wsdl; the WSDL URL is the argument.
 */
public class CalcClient {
  public static void main(String[] args) throws Exception {
    CalcService service = new CalcService_Impl(args[0]);
    CalcPort port = service.getCalcPort();

    System.out.println("add(2, 3) = " + port.add(2, 3));
    System.out.println("price(4 widgets) = " + port.price(new Order("widget", 4)));
    System.out.println("reserve(widget, 2) = " + port.reserve("widget", 2));
    try {
      port.reserve("widget", 99);
    } catch (OutOfStock e) {
      System.out.println("reserve(widget, 99) failed: out of stock: " + e.getItem());
    }
    try {
      port.add(-1, 0);
    } catch (RemoteException e) {
      System.out.println("add(-1, 0) failed: " + e.getCause());
    }
  }
}
