package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class MagicPacketSender implements Runnable {

    final byte[] packet;

    MagicPacketSender(byte[] param0packet) {
        packet = param0packet;
    }

    public void run() {
        try {
            // Binds local port 2014 and broadcasts to port 2014, or sends to the address the
            // wol.address setting names. If the port is busy or sending fails, the packet is
            // dropped and only a stack trace is printed.
            DatagramSocket datagramSocket = new DatagramSocket(2014);
            try {
                DatagramPacket datagramPacket = new DatagramPacket(packet, packet.length);
                datagramPacket.setAddress(InetAddress.getByName(System.getProperty("wol.address", "255.255.255.255")));
                datagramPacket.setPort(2014);
                datagramSocket.send(datagramPacket);
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                datagramSocket.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
