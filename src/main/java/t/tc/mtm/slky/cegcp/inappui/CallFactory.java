/*
 * Creates gRPC client calls for a method descriptor, given call options plus an extra CallConfig
 * argument.
 */
package t.tc.mtm.slky.cegcp.inappui;

import io.grpc.CallOptions;
import io.grpc.ClientCall;
import io.grpc.MethodDescriptor;

public interface CallFactory {
  <ReqT, RespT> ClientCall<ReqT, RespT> newCall(
      MethodDescriptor<ReqT, RespT> method,
      CallOptions callOptions,
      CallConfig callConfig
      );
}
