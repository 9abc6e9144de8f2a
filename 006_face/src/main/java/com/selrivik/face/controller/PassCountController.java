/*
 * Registers an /api REST controller with cross-origin access that declares no endpoints.
 */
package com.selrivik.face.controller;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@CrossOrigin
public class PassCountController {



}
